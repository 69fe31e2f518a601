/*
 * Single callback receiving the position of a newly selected page.
 */
package app.listeners

interface PageSelectionListener {
    fun onPageSelected(position: Int)
}
