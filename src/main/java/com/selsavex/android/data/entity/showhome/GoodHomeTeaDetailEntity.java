package com.selsavex.android.data.entity.showhome;

/**
 * Detail of a good-home-tea entry, wrapped by GoodHomeTeaDetailResult. No caller reads its
 * fields yet.
 */
public class GoodHomeTeaDetailEntity {
}
