package com.telberel.rhythmschoolstudent.provider;

import android.support.v4.content.FileProvider;

/**
 * Empty subclass so it has its own provider entry, separate from other FileProviders.
 */
public class TakePhotoFileProvider extends FileProvider {

    /**
     * FileProvider类似于content provider，唯一的区别是FileProvider
     * 通过创建content:// Uri来代替file:///Uri，以便帮助安全分享。
     * content:// Uri 允许授予分享资源访问权限。当提供Uri时，FileProvider会授予分享资源的访问权限。
     */

}
