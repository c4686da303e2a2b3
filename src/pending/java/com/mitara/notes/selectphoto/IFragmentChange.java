/*
 * Callback that receives an ImageFolder when a fragment change is reported.
 */
package com.mitara.notes.selectphoto;

public interface IFragmentChange {
    public void onFragmentChange(ImageFolder imageFolder);
}
