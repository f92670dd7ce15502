/*
 * Declares an element whose getType method returns a non-null type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedElement {

  @NotNull
  kotlin.reflect.jvm.internal.impl.types.oOOooOoo getType();

}
