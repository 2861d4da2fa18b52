#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that copy-dependencies left under
# target/aar, puts their classes into target/classes (test-only ones into target/test-classes),
# and compiles the app's resources with theirs through Debian's aapt into R sources and the
# resource apk that Robolectric is given.
set -euo pipefail
t=target
res=(-S src/main/res)
packages=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$t/classes
  case $aar in */test/*) [ -f "$t/aar/main/$name.aar" ] && continue; out=$t/test-classes ;; esac
  dir=$t/aar/unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir" "$out"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ "$out" = "$t/classes" ] && [ -d "$dir/res" ]; then
    # aapt v1 rejects <id name=".."/> and a format on an android: attr inside a styleable.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
