#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars.
# Their classes.jar (and libs/*.jar) go into target/classes, so that they stand on every class path;
# their res/ go with the app's src/main/res through Debian's aapt, which writes the app's R
# (com.velmelia.monoicon.R), every library's own R, and the resource APK that Robolectric loads
# through com/android/tools/test_config.properties. The APK also holds src/main/assets (the
# Lawnicons bundle); Robolectric names it as the app's applicationInfo.sourceDir.
set -euo pipefail
framework=$1
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
work=$target/aar-res
mkdir -p "$target/classes/com/android/tools" "$work" "$target/generated-sources/r"

args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -e "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 takes no <id name=".."/> tag and knows no platform attribute newer than API 29
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:(lStar|fontVariationSettings|ttcIndex)"\s*\/>/d' {} +
    fi
    touch "$dir/.stamp"
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${args[@]}" -A "$root/src/main/assets" \
  --custom-package com.velmelia.monoicon \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.velmelia.monoicon
PROPS
