package app.base

class ViewBindingClearObserver(
    private val owner: FragmentViewBindingProperty<*>
) : f1.e_2 {
    /**
     * Clears the cached binding, so the next read binds the new view instead of the destroyed one.
     */
    override fun onDestroy(lifecycleOwner: f1.q_2) {
        owner.binding = null
    }
}
