/*
 * Callback receiving a clicked item as an Object plus its position.
 */
package com.PrilaTra.collage.listener;

public interface ItemClickListener {
    public void onItemClick(Object object, int position);
}
