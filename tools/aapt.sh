#!/bin/bash
# Unpacks the aars that Maven resolved (target/aars.txt), puts their classes where javac and the
# tests find them, and runs Debian's aapt to make R.java and the resource apk that Robolectric reads.
set -euo pipefail
target="$1"; framework="$2"; root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
while read -r line; do
  line="${line%% -- *}"
  IFS=: read -r group artifact type version scope file <<< "$line"
  [ "$type" = aar ] || continue
  dir="$target/aar/$group.$artifact"
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
  classes="$target/classes"; [ "$scope" = test ] && classes="$target/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$target/aars.txt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_args[@]}" -A "$root/src/main/assets" -I "$framework" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
