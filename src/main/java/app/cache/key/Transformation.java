/*
 * Turns a resource into another one at a target width and height.
 */
package app.cache.key;

import M3.e_2;

import O3.w_2;

public interface Transformation<T> extends e_2 {
    w_2 transform(com.bumptech.glide.f_2 context, w_2 resource, int width, int height);
}
