package com.dorsabex.pickerview.interfaces;

/**
 * Supplies the text a picker shows for this item.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
