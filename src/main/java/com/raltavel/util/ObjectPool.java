package com.raltavel.util;

import java.util.ArrayList;

import com.raltavel.RSL.Effect;

/**
 * Keeps up to capacity effects, made as copies of a prototype and reused once finished.
 */
public class ObjectPool<T extends Effect>
{
	private final T prototype;

	private final int capacity;

	private final ArrayList<T> live = new ArrayList<T>();

	private final ArrayList<T> free = new ArrayList<T>();

	public ObjectPool(T prototype, int capacity)
	{
		this.prototype = prototype;
		this.capacity = capacity;
	}

	/**
	 * A finished item, a new copy while fewer than capacity exist, or else the oldest live item.
	 * The item is live from now on.
	 */
	@SuppressWarnings("unchecked")
	public T obtain()
	{
		final T item;
		if (!free.isEmpty())
			item = free.remove(free.size() - 1);
		else if (live.size() < capacity)
			item = (T) prototype.copy();
		else
			item = live.remove(0);
		live.add(item);
		return item;
	}

	/**
	 * Updates the live items and frees those that have finished.
	 */
	public void update()
	{
		for (int i = 0; i < live.size(); i++)
		{
			if (!live.get(i).update())
				free.add(live.remove(i--));
		}
	}

	public int size()
	{
		return live.size();
	}

	public T get(int index)
	{
		return live.get(index);
	}
}
