#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R.java and the resource package with Debian's aapt.
# Run by Maven in generate-sources (see pom.xml); shared/BUILD.md explains each step.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
extract() { # $1 = folder of AARs, $2 = classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$T/aar-x/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    fi
    mark="$2/.aar-$name"
    if [ ! -e "$mark" ] || [ "$aar" -nt "$mark" ]; then
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$j" ] || continue
        unzip -q -o "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
      done
      touch "$mark"
    fi
  done
}
extract "$T/aars" "$T/classes"
extract "$T/test-aars" "$T/test-classes"

args=(-S src/main/res)
[ -d stubs/res ] && args+=(-S stubs/res)
[ -d src/main/assets ] && args+=(-A src/main/assets)
pkgs="com.youzan.mobile.core:com.youzan.uniui"
for aar in "$T"/aars/*.aar; do
  dir="$T/aar-x/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$pkg"
  fi
done
mkdir -p "$T/aapt/r.new"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${args[@]}" --extra-packages "$pkgs" -J "$T/aapt/r.new" -F "$T/aapt/resources.ap_"
cp src/main/AndroidManifest.xml "$T/aapt/AndroidManifest.xml"
# Copy R.java only when it changed, so that an unchanged build does not recompile everything.
(cd "$T/aapt/r.new" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$T/aapt/r.new/$f" "$T/aapt/r/$f"; then
    mkdir -p "$(dirname "$T/aapt/r/$f")"; cp "$T/aapt/r.new/$f" "$T/aapt/r/$f"
  fi
done
