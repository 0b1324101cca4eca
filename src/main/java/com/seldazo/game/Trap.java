/*
 * Empty abstract Entity subtype that Spike extends.
 */
package com.seldazo.game;

public abstract class Trap extends Entity {	

}
