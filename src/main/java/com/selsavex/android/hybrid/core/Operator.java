/*
 * An action returned by IParser and run through execute(); the constants are shared string keys
 * for parameter names such as params, type, data, url, js and paging values.
 */
package com.selsavex.android.hybrid.core;

public interface Operator {

  String PARAMS_KEY = "params";

  String PARAM_TYPE_KEY = "type";

  String PARAM_DATA_KEY = "data";

  String PARAM_URL_KEY = "url";

  String PARAM_TITLE_KEY = "title";

  String PARAM_DESCRIPTION_KEY = "description";

  String PARAM_IMAGE_KEY = "image";

  String PARAM_JS_KEY = "js";

  String PARAM_PAGENAME_KEY = "pageName";

  String PARAM_PAGESIZE_KEY = "pagesize";

  String PARAM_PAGE_KEY ="page";

  String PARAM_SOURCE_FROM_TYPE_KEY="source_from_type";

  String PARAM_DATABACK_KEY= "databack";

  String PARAM_USERID_KEY= "userId";

  void execute();
}
