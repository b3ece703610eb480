/*
 * Serializable base whose equality, hash and text form depend only on the long id field.
 */
package com.android.tutuerge.model;

import java.io.Serializable;

public class BaseModel implements Serializable
{
	protected long id;

	public BaseModel()
	{
		super();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof BaseModel))
			return false;
		BaseModel other = (BaseModel) obj;
		if (id != other.id)
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		// Folds the high 32 bits into the low ones before adding 31: id 5 gives 36, and id 1L<<32
		// gives 32.
		return prime + ((int) (id ^ (id >>> 32)));
	}

	@Override
	public String toString()
	{
		return "ModelBase [id=" + id + "]";
	}

}
