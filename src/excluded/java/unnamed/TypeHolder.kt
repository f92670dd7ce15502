/*
 * Creates three Fields.Field values once, when the object initializes; derivedType comes from
 * Fields.Factory.after(secondType).
 */
package unnamed

object TypeHolder {
    val initialType: Fields.Field
    private val secondType: Fields.Field
    private val derivedType: Fields.Field

    init {
        initialType = Fields.Factory.first()
        secondType = Fields.Factory.first()
        derivedType = Fields.Factory.after(secondType)
    }
}
