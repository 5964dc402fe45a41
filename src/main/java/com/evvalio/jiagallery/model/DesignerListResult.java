/*
 * Parsed page of designers that reuses VertifyModel.Designer, with total and recommended counts
 * and the page index and size.
 */
package com.evvalio.jiagallery.model;

import java.util.ArrayList;

public class DesignerListResult extends BaseResult {

    public ArrayList<VertifyModel.Designer> designer_list;

    public int total_count;

    public int recommend_count;

    public int page_index;

    public int page_size;

}
