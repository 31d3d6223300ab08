#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt (v1, Android 10) and makes the AAR classes visible to the compilers.
# Called by exec-maven-plugin in generate-sources:  android-resources.sh <basedir> <build dir>
#  - <build>/aar-files/main/*.aar : compile-scope AARs copied by maven-dependency-plugin; unzipped to <build>/aars/<name>/
#  - <build>/aar-files/test/*.aar : test-scope AARs (androidx.test:monitor, which Robolectric needs)
#  - writes <build>/generated-sources/r/**/R.java  (com.elrino + every library package that has resources)
#  - writes <build>/resources.ap_                   (binary resources + manifest: Robolectric's android_resource_apk)
#  - unzips every main AAR's classes.jar (and libs/*.jar) into <build>/classes, which is on every class path,
#    and every test AAR's classes.jar into <build>/test-aar-classes (surefire's additionalClasspathElements)
set -euo pipefail
base=$1
out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # <dir of .aar files> <dest for unzipped AARs> <dest for classes>
  rm -rf "$2"; mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$3" -x 'META-INF/*' > /dev/null
      # keep the Kotlin module files: without them kotlinc finds no top-level functions (viewModelScope, ...)
      unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$3" 2>/dev/null || true
    done
  done
  # some AAR zips carry no file modes: unzip then makes 000 files, which kotlinc cannot read
  chmod -R u+rwX,go+rX "$2" "$3"
  return 0
}
unpack "$out/aar-files/main" "$out/aars" "$out/classes"
unpack "$out/aar-files/test" "$out/test-aars" "$out/test-aar-classes"

# aapt (v1) does not take two things that newer AARs contain (AGP 7+ / aapt2 output):
#  <id name="x"/>  (lifecycle 2.4)  ->  <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> inside declare-styleable (constraintlayout 2.0.4) -> drop the format
for f in "$out"/aars/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
done

res_args=(-S "$base/src/main/res")
pkgs=()
for d in "$out"/aars/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2 || true)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'com.elrino' | while read -r p; do
  # a package whose R.java is hand-written in the sources (e.g. androidx/cardview/R.java) would be a duplicate class
  if [ -f "$out/sources/${p//.//}/R.java" ]; then echo "android-resources: WARNING: $p/R.java is in the sources, not generated" >&2; else echo "$p"; fi
done | paste -sd: -)

rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$fw" \
  -J "$out/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"
echo "android-resources: R for com.elrino + $(echo "$extra" | tr ":" "\n" | grep -c .) library packages ($extra)"
