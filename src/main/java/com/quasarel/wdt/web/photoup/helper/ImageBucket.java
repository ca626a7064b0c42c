/*
 * Holds one album's name and images; imageList starts empty, so it is not null unless reassigned.
 */
package com.quasarel.wdt.web.photoup.helper;

import java.util.ArrayList;
import java.util.List;

/** 一个相册及其图片 */
public class ImageBucket {
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
