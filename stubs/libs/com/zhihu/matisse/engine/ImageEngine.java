/*
 * Stand-in for Matisse (com.zhihu.matisse): the image loader a picker is given, written from this
 * app's callers (utils.MatisseUtil). The system picker draws its own thumbnails, so nothing is
 * loaded through it here.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
