/*
 * Parsed list pairing each designer id with that designer's case count, both kept as strings.
 */
package com.evvalio.jiagallery.model;

import java.util.ArrayList;

public class DesignerCountResult extends BaseResult {
	public static class DesignerCount {
		public String designer_id;
		public String case_count;
	}
	
	public ArrayList<DesignerCount> case_count_response_list;
}
