#!/bin/bash
# Unpacks the AAR libraries that maven-dependency-plugin copied into target/aar, compiles their
# resources and the app's with Debian's aapt2, links them into target/resources.ap_ and writes R.
# Robolectric reads the resources through target/test-classes/com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=$BASE/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aapt" "$T/generated-sources/r" "$T/unpacked"
rm -f "$T"/aapt/*.zip
LINK=()
PACKAGES=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/aapt/$name.zip"
    LINK+=(-R "$T/aapt/$name.zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
# The rating dialog 1.0.8 extends the old support library's AppCompatDialog: point it at AndroidX's
# (both names are 38 characters long, so the class files stay valid), as Jetifier would.
perl -pi -e 's#android/support/v7/app/AppCompatDialog#androidx/appcompat/app/AppCompatDialog#g' \
  "$T"/classes/com/codemybrainsout/ratingdialog/*.class
for aar in "$T"/test-aar/*.aar; do
  unzip -q -o -p "$aar" classes.jar > "$T/unpacked/test.jar"
  unzip -q -o "$T/unpacked/test.jar" -d "$T/test-classes"
done
aapt2 compile --dir "$BASE/src/main/res" -o "$T/aapt/app.zip"
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd:)
aapt2 link -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" "${LINK[@]}" \
  -R "$T/aapt/app.zip" --auto-add-overlay --java "$T/generated-sources/r" \
  --extra-packages "$EXTRA" -o "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOF
