/*
 * An empty FileProvider subclass that inherits all of its behavior from FileProvider.
 */
package com.telberel.rhythmschoolstudent.provider;

import android.support.v4.content.FileProvider;

public class GdtPhotoFileProvider extends FileProvider {

}
