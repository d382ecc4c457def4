#!/usr/bin/env bash
# Builds R.java and the resource package (target/resources.ap_) with Debian's aapt from
# src/main/res and the unpacked AARs' res/, and puts the AARs' classes on the class path
# (target/classes). Called by Maven in generate-sources.
set -eu
cd "$(dirname "$0")/.."
aars=target/aar; out=target/generated-sources/r; classes=target/classes
mkdir -p "$out" "$classes"
res_args=(-S src/main/res); packages=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}/"
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ "$name" = monitor ] && continue
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "${dir}res" ] || continue
  # Three things Debian's aapt (Android 10) rejects in these AARs, rewritten in the unpacked copy.
  grep -rlZ '<id name=' "${dir}res" --include='*.xml' | xargs -0r sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g'
  grep -rlZ 'name="android:' "${dir}res" --include='*.xml' | xargs -0r sed -i 's/<attr format="[^"]*" name="\(android:[^"]*\)"/<attr name="\1"/g; s/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g'
  if [ -d "${dir}res/layout" ]; then
    grep -rlZ '="@id/' "${dir}res"/layout* | xargs -0r sed -i 's/="@id\//="@+id\//g'
  fi
  res_args+=(-S "${dir}res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" -F target/resources.ap_
