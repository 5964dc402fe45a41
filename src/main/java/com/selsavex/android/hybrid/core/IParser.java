/*
 * Turns an input string into an Operator to run, or null, and exposes a Uri.
 */
package com.selsavex.android.hybrid.core;

import android.net.Uri;

public interface IParser {

  Operator parser(String input);

  Uri getUri();
}
