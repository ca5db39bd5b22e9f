#!/usr/bin/env bash
# Runs in phase generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs:
#   target/aars/main/*.aar  (compile/runtime scope, transitive included)
#   target/aars/test/*.aar  (test scope: androidx.test:monitor, espresso-idling-resource from Robolectric)
# 1. unpacks each AAR into target/aars/<scope>/<name>/ and its classes.jar (+ libs/*.jar) into
#    target/aar-classes (main) or target/aar-test-classes (test). NOT into target/classes: kotlinc 1.7
#    cannot resolve nested classes (RecyclerView.LayoutManager, ...) found in its own -d directory.
#    The pom puts these dirs on kotlinc's -classpath and copies them into target/(test-)classes
#    after kotlinc, for javac and surefire.
# 2. Debian's aapt (Android 10 / API 29) compiles src/main/res + each AAR's res/ (overlays; the app's
#    first = highest priority, then the stand-ins' stubs/res) against Debian's framework-res.apk and writes
#      - R.java for the namespace com.galmera.cloud, the app's extra packages and every library
#        package read from the AARs' AndroidManifest.xml (androidx.appcompat.R, ...): identical R classes
#      - target/resources.ap_ (resource apk for Robolectric) and target/AndroidManifest.xml.
# Usage: android-prepare.sh <basedir> <build-dir>
set -euo pipefail
BASEDIR=${1:?basedir}
OUT=${2:?build directory}
NAMESPACE=com.galmera.cloud
APP_EXTRA_PACKAGES=(
  com.galmera.cloud.power com.galmera.cloud.power.business com.galmera.cloud.power.login
  com.galmera.cloud.power.park com.galmera.cloud.power.profile com.galmera.cloud.power.provider
  com.galmera.cloud.power.selection com.galmera.cloud.power.service com.galmera.cloud.candy.ui
  com.td.framework
)
# classes of these AARs are unpacked; their res/ and manifest package stay out of aapt (the old support
# library that ARouter is built on clashes with androidx resources)
CLASSES_ONLY_RE='^(com\.android\.support|android\.arch)\.'

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
shopt -s nullglob

unpack() { # <dir with *.aar> <dest for classes>
  local scope_dir=$1 dest=$2 aar name jar
  mkdir -p "$dest"
  for aar in "$scope_dir"/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "${scope_dir:?}/$name"; mkdir -p "$scope_dir/$name"
    unzip -qo "$aar" -d "$scope_dir/$name"
    # AARs are made for aapt2; two things in their values/*.xml that aapt (v1) rejects:
    #  - a format on a framework attribute inside <declare-styleable> ("Attribute android:alpha has
    #    already been defined", constraintlayout 2.x): drop the format, aapt2 ignores it too
    #  - the <id name="x"/> shorthand ("Found tag id where item is expected", lifecycle 2.3+,
    #    savedstate 1.1+): write <item type="id" name="x"/>
    if [ -d "$scope_dir/$name/res" ]; then
      find "$scope_dir/$name/res" -path '*/values*/*.xml' -exec sed -E -i \
        -e 's/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="\1"/g' \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    for jar in "$scope_dir/$name/classes.jar" "$scope_dir/$name"/libs/*.jar; do
      # -DD: extraction time as mtime (some entries are dated 1970, and maven-resources-plugin
      # skips a file that is not newer than its copy)
      if [ -f "$jar" ]; then unzip -qo -DD "$jar" -d "$dest"; fi
    done
  done
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
  find "$dest/META-INF" -maxdepth 1 \( -name '*.SF' -o -name '*.RSA' -o -name '*.DSA' \) -delete 2>/dev/null || true
  chmod -R u+rwX,go+rX "$dest" "$scope_dir"   # some classes.jar entries carry mode 000
}
rm -rf "$OUT/aar-classes" "$OUT/aar-test-classes"
unpack "$OUT/aars/main" "$OUT/aar-classes"
unpack "$OUT/aars/test" "$OUT/aar-test-classes"
# the WeChat SDK ships Java 7 class files without stack maps, which HotSpot's verifier refuses: mark
# them Java 6 (major 50) so that the type-inferring verifier takes them
find "$OUT/aar-classes/com/tencent/mm/opensdk" -name '*.class' -print0 2>/dev/null | while IFS= read -r -d '' f; do
  if [ "$(od -An -j6 -N2 -tu1 "$f" | tr -s ' ')" = " 0 51" ]; then printf '\x32' | dd of="$f" bs=1 seek=7 conv=notrunc status=none; fi
done
# androidx.test:monitor 1.8 ships a .kotlin_module written by Kotlin 2.x that kotlinc 1.7 cannot parse
# (InvalidProtocolBufferException) even with -Xskip-metadata-version-check; only top-level Kotlin
# functions need it, so drop it from the test-only AAR classes
find "$OUT/aar-test-classes" -name '*.kotlin_module' -delete

RES_ARGS=(-S "$BASEDIR/src/main/res" -S "$BASEDIR/stubs/res")
PKGS=("${APP_EXTRA_PACKAGES[@]}")
for dir in "$OUT"/aars/main/*/; do
  dir=${dir%/}
  [[ $(basename "$dir") =~ $CLASSES_ONLY_RE ]] && continue
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$NAMESPACE" | sort -u | paste -sd: -)

GEN="$OUT/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
AAPT_ARGS=(package -f -m \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" --auto-add-overlay \
  -J "$GEN" --custom-package "$NAMESPACE" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_")
printf '%q ' "$AAPT" "${AAPT_ARGS[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"$AAPT" "${AAPT_ARGS[@]}"
# src/main/java holds its own com.galmera.cloud.Manifest
rm -f "$GEN/com/galmera/cloud/Manifest.java"
