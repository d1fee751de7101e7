/*
 * Keeps a list of observers that subclasses can read through the protected field. Registering
 * rejects null and duplicates, and every change to the list is made while holding the list's own
 * lock.
 */
package com.obreno.wawapak.game.lord.window;

import java.util.ArrayList;

public abstract class Observable<T>
{
	protected final ArrayList<T> observers = new ArrayList<T>(); 
	
	public void registerObserver(T observer)
	{
		if (observer == null) 
		{
			throw new IllegalArgumentException("observer is null");
		}
		
		synchronized(observers)
		{
			if (observers.contains(observer))
			{
				throw new IllegalArgumentException("observer " + observer + " is already registered!");
			}
			observers.add(observer);
		}
	}
	
	public void unregisterObserver(T observer)
	{
		if (observer == null) 
		{
			throw new IllegalArgumentException("observer is null");
		}
		
		synchronized(observers)
		{
			// Removing an observer that is not registered leaves the list unchanged.
			observers.remove(observer);
		}
	}
	
	public void unregisterAll()
	{
		synchronized(observers)
		{
			observers.clear();
		}		
	}
}
