package com.android.tutuerge.model;

import java.io.Serializable;

/**
 * Equality and hash come from the inherited id only, so name, summary and score do not affect
 * them.
 */
public class CartItem extends BaseModel implements Serializable
{

	public String name;
	public String summary;
	public float score;
	/** Price shown with a yen sign in the cart list. */
	public float price;
	/** Size text of the product (callers also spelled it spec). */
	public String size;
}
