#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar-files: its folder under target/aars keeps res/,
# R.txt and the manifest for build/aapt.sh; its classes (and libs/*.jar) go to target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/aars target/classes
for aar in target/aar-files/*.aar; do
  dir=target/aars/$(basename "$aar" .aar)
  [ "$aar" -nt "$dir" ] || continue
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  touch "$dir"
done
