/*
 * Lets picker items supply the text shown in a picker row.
 */
package com.bigkoo.pickerview.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
