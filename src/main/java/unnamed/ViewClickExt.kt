package unnamed

import android.view.View

/** 隐藏 view（不占位） */
fun View.gone() {
    visibility = View.GONE
}

/** 点击 view 时执行 [action] */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener(action)
}
