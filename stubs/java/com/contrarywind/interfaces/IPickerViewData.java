/*
 * Stand-in for Android-PickerView (not served by a registry): an item a picker wheel shows.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
