/*
 * Immutable name text paired with a flag marking it special, where special names must start with
 * '<'. Instances come only from the static factories, and every public entry point rejects a null
 * string through throwIllegalState, which always throws. Equality and hashing use both text and
 * flag, while ordering and toString use the text alone.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class Name implements Comparable<Name> {
   @NotNull
   private final String value;
   private final boolean special;

   /**
    * Private, so identifier, special and guessByFirstCharacter are the only ways to build a Name,
    * and only special enforces the '<' rule.
    */
   private Name(@NotNull String name, boolean special) {
      if (name == null) {
         throwIllegalState(0);
      }
      this.value = name;
      this.special = special;
   }

   /**
    * Chooses by the first character only: "<init>" becomes a special name and "foo" an identifier,
    * with no identifier validation.
    */
   @NotNull
   public static Name guessByFirstCharacter(@NotNull String name) {
      if (name == null) {
         throwIllegalState(9);
      }

      return name.startsWith("<") ? special(name) : identifier(name);
   }

   private static void throwIllegalState(int index) {
      String format;
      switch (index) {
         case 1:
         case 2:
         case 3:
         case 4:
            format = "@NotNull method %s.%s must not return null";
            break;
         default:
            format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
            break;
      }

      // Return messages have two placeholders and argument messages three, so the array size must
      // follow the same index split as the format choice.
      Object[] args = new Object[index != 1 && index != 2 && index != 3 && index != 4 ? 3 : 2];
      switch (index) {
         case 1:
         case 2:
         case 3:
         case 4:
            args[0] = "kotlin/reflect/jvm/internal/impl/name/Name";
            break;
         default:
            args[0] = "name";
      }

      switch (index) {
         case 1:
            args[1] = "asString";
            break;
         case 2:
            args[1] = "getIdentifier";
            break;
         case 3:
         case 4:
            args[1] = "asStringStripSpecialMarkers";
            break;
         default:
            args[1] = "kotlin/reflect/jvm/internal/impl/name/Name";
      }

      switch (index) {
         case 1:
         case 2:
         case 3:
         case 4:
            break;
         case 5:
            args[2] = "identifier";
            break;
         case 6:
            args[2] = "isValidIdentifier";
            break;
         case 7:
            args[2] = "identifierIfValid";
            break;
         case 8:
            args[2] = "special";
            break;
         case 9:
            args[2] = "guessByFirstCharacter";
            break;
         default:
            args[2] = "<init>";
      }

      String message = String.format(format, args);
      throw index != 1 && index != 2 && index != 3 && index != 4 ? new IllegalArgumentException(message) : new IllegalStateException(message);
   }

   /**
    * Accepts any non-null text, including text that isValidIdentifier would reject.
    */
   @NotNull
   public static Name identifier(@NotNull String name) {
      if (name == null) {
         throwIllegalState(5);
      }

      return new Name(name, false);
   }

   /**
    * Rejects empty text, text starting with '<', and any text containing '.', '/' or a backslash;
    * "foo" passes, "foo.bar" fails.
    */
   public static boolean isValidIdentifier(@NotNull String name) {
      if (name == null) {
         throwIllegalState(6);
      }

      if (!name.isEmpty() && !name.startsWith("<")) {
         for(int i = 0; i < name.length(); ++i) {
            char c = name.charAt(i);
            if (c == '.' || c == '/' || c == '\\') {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @NotNull
   public static Name special(@NotNull String name) {
      if (name == null) {
         throwIllegalState(8);
      }

      if (name.startsWith("<")) {
         return new Name(name, true);
      } else {
         throw new IllegalArgumentException("special name must start with '<': " + name);
      }
   }

   @NotNull
   public String asString() {
      String result = this.value;
      if (result == null) {
         throwIllegalState(1);
      }

      return result;
   }

   /**
    * Orders by text alone, so the special flag does not affect ordering.
    */
   @Override
   public int compareTo(Name other) {
      return this.value.compareTo(other.value);
   }

   /**
    * Throws IllegalStateException for special names, so check isSpecial first when the kind is
    * unknown.
    */
   @NotNull
   public String getIdentifier() {
      if (this.special) {
         throw new IllegalStateException("not identifier: " + this);
      } else {
         String result = this.asString();
         if (result == null) {
            throwIllegalState(2);
         }

         return result;
      }
   }

   public boolean isSpecial() {
      return this.special;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Name)) {
         return false;
      } else {
         Name other = (Name)o;
         if (this.special != other.special) {
            return false;
         } else {
            return this.value.equals(other.value);
         }
      }
   }

   @Override
   public int hashCode() {
      return this.value.hashCode() * 31 + (this.special ? 1 : 0);
   }

   @Override
   public String toString() {
      return this.value;
   }
}
