/*
 * Resolves a class by its fully qualified name through this loader without initializing it,
 * returning null if absent.
 */
package unnamed

/**
 * 根据包路径获取对应的Class
 */
fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    return try {
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}
