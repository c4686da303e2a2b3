#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files: its folder under target/aars keeps res/,
# R.txt and the manifest for build/aapt.sh; its classes (and libs/*.jar) go to target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
# target/tmp is the tests' java.io.tmpdir (surefire's argLine): the app's own cache folder, as a phone gives.
mkdir -p target/aars target/classes target/tmp
for aar in target/aar-files/*.aar; do
  dir=target/aars/$(basename "$aar" .aar)
  [ "$aar" -nt "$dir" ] || continue
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  # Each jar's Kotlin module file (META-INF/*.kotlin_module, often the same name in several
  # libraries) is kept under its own name, so Kotlin sees every library's top-level functions.
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d target/classes -x 'META-INF/*.kotlin_module'
    for m in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      unzip -p "$jar" "$m" > "target/classes/META-INF/$(basename "$dir")_$(basename "$m")"
    done
  done
  touch "$dir"
done
