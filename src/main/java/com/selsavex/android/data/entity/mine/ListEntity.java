package com.selsavex.android.data.entity.mine;

import java.util.ArrayList;

/**
 * One page of a collection list: the total count over all pages and the entities of this page.
 *
 * @param <T> the entity type of the list
 */
public class ListEntity<T> {

  /**
   * A total over all pages, so it can exceed entities.size(). For example, 45 here with 20
   * entities on this page.
   */
  private int count;
  private ArrayList<T> entities;

  public ListEntity() {
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public ArrayList<T> getEntities() {
    return entities;
  }

  public void setEntities(ArrayList<T> entities) {
    this.entities = entities;
  }
}
