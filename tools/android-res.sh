#!/usr/bin/env bash
# The Android part of the build, run by Maven in generate-sources:
#  1. unpacks every AAR (target/aar-files/{main,test}) and puts its classes on the class path
#     (main AARs into target/classes, test AARs into target/test-classes);
#  2. fixes the AARs' aapt2-era res so that Debian's aapt (aapt1) reads it;
#  3. runs one `aapt package` over the app's res and the AARs' res: R.java for the app and for
#     every R owner (final ids), and target/resources.ap_, which Robolectric loads;
#  4. stages the Kotlin sources that compile (all of src/main/java's .kt but $KOTLIN_EXCLUDED).
# Usage: android-res.sh <basedir> <builddir>. Env: AAPT, ANDROID_FRAMEWORK_RES, AAPT_EXTRA_PACKAGES.
set -euo pipefail
base=$1
build=$2
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$aapt" >/dev/null || { echo "android-res.sh: aapt not found (apt-get install aapt)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-res.sh: $framework not found (apt-get install android-framework-res)" >&2; exit 1; }

aars=$build/aar
rm -rf "$aars" && mkdir -p "$aars" "$build/classes" "$build/test-classes"

unpack() { # <aar-file-dir> <classes-dir>
  local f name
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    mkdir -p "$aars/$name"
    unzip -q -o "$f" -d "$aars/$name"
    if [ -f "$aars/$name/classes.jar" ]; then unzip -q -o "$aars/$name/classes.jar" -d "$2"; fi
    for j in "$aars/$name"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2"; done
  done
  rm -rf "$2/module-info.class" "$2/META-INF/versions"
}
unpack "$build/aar-files/main" "$build/classes"
unpack "$build/aar-files/test" "$build/test-classes"

# aapt1 fixes on copies of the AAR res.
resdirs=()
extra=()
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#(<attr)[[:space:]]+format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g'
    find "$d/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
    resdirs+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done
IFS=: read -r -a more <<< "${AAPT_EXTRA_PACKAGES:-}"
extra+=("${more[@]}")
packages=$(printf '%s\n' "${extra[@]}" | sed '/^$/d' | sort -u | paste -sd: -)

gen=$build/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework"
      -J "$gen" -F "$build/resources.ap_" -S "$base/src/main/res" "${resdirs[@]}")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
[ -n "$packages" ] && args+=(--extra-packages "$packages")
"$aapt" "${args[@]}"

# Kotlin sources that compile.
ks=$build/kotlin-sources
rm -rf "$ks" && mkdir -p "$ks"
excluded=" $(echo ${KOTLIN_EXCLUDED:-}) "
(cd "$base/src/main/java" && find . -name '*.kt' | sed 's#^\./##') | while read -r f; do
  case "$excluded" in *" $f "*) continue ;; esac
  mkdir -p "$ks/$(dirname "$f")" && cp "$base/src/main/java/$f" "$ks/$f"
done
