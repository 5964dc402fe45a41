/*
 * Serializable filter parameter bundling a category id and name with a single label id; the
 * constructor sets all three.
 */
package com.evvalio.jiagallery.model;

import java.io.Serializable;

public class FilterZhuangXiuRequestParam implements Serializable{
	public int category_id;
	public int label_ids;
	public String category_name;

	public FilterZhuangXiuRequestParam(int category_id, int label_ids, String category_name) {
		super();
		this.category_id = category_id;
		this.label_ids = label_ids;
		this.category_name = category_name;
	}
}
