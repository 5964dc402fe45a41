/*
 * Plain request parameters: an item id, a designer id, a picture index, and a page index and size.
 */
package com.evvalio.jiagallery.model;

/**
 * 请求参数
 */
public class InspirationParam {
	public int id;
	public int designerId;
	public int pictureIndex;
	public int pageIndex;
	public int pageSize;
}
