/*
 * Holds a name and an id, together with the TermInfo given at construction.
 */
package com.pelsavex.ipBroad;

public final class TermEntry
{
	public String			name;
	public int				id;
	final TermInfo			owner;
	public TermEntry(TermInfo owner)  {
		this.owner = owner;
	}
}
