/*
 * Represents a class member by its name and type descriptor in two sealed variants, one for
 * methods and one for fields, each with its own signature format. toString is final and returns
 * that signature. Equality and hashing use only name and descriptor, and equality also requires
 * the same variant.
 */
package unnamed

sealed class MemberSignature {
    abstract fun getName(): String
    abstract fun getSignature(): String
    abstract fun getDesc(): String

    final override fun toString(): String = getSignature()

    class MethodSignature(
            private val name: String,
            private val desc: String
    ) : MemberSignature() {

        override fun getDesc(): String = desc

        override fun getName(): String = name

        // The name and descriptor are joined directly, so name "foo" with descriptor "()V" gives
        // "foo()V".
        override fun getSignature(): String = "${getName()}${getDesc()}"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A FieldSignature never equals a MethodSignature, even with the same name and
            // descriptor, though their hash codes then match.
            if (other !is MethodSignature) return false

            if (getName() != other.getName()) return false
            if (getDesc() != other.getDesc()) return false

            return true
        }

        override fun hashCode(): Int {
            var result = getName().hashCode()
            result = 31 * result + getDesc().hashCode()
            return result
        }
    }

    class FieldSignature(
            private val name: String,
            private val desc: String
    ) : MemberSignature() {
        override fun getName(): String = name

        /**
         * A colon separates name from descriptor, so "count" with "I" gives "count:I".
         */
        override fun getSignature(): String = "${getName()}:${getDesc()}"

        override fun getDesc(): String = desc

        /**
         * getTypeDesc and getNameText return the same values as getDesc and getName.
         */
        fun getTypeDesc(): String = getDesc()
        fun getNameText(): String = getName()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FieldSignature) return false

            if (getName() != other.getName()) return false
            if (getDesc() != other.getDesc()) return false

            return true
        }

        override fun hashCode(): Int {
            var result = getName().hashCode()
            result = 31 * result + getDesc().hashCode()
            return result
        }
    }
}
