/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.huawei.hedexmobile.image.show.activity;

class ImagePagerHolder
{
}
