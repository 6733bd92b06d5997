/*
 * Stand-in for Matisse (com.zhihu.matisse): the Picasso image loader, written from this app's
 * callers (utils.MatisseUtil). The system picker draws its own thumbnails, so it loads nothing.
 */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class PicassoEngine implements ImageEngine {
}
