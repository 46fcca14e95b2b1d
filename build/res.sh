#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the AARs that maven-dependency-plugin copied
# into target/aars, puts their classes in target/classes (test AARs in target/test-classes), makes R
# with Debian's aapt from src/main/res and the AARs' res, and writes each library's R class.
set -euo pipefail
FRAMEWORK_RES="$1"
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/aapt
for scope in main test; do
  out=$T/classes; dirs=$T/aar; [ $scope = test ] && out=$T/test-classes && dirs=$T/aar-test
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    [ $scope = test ] && [ -e "$T/aars/main/$(basename "$aar")" ] && continue
    d=$dirs/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$out" -x "META-INF/*" >/dev/null 2>&1 || true
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qq -o "$j" -d "$out" -x "META-INF/*" >/dev/null 2>&1 || true; done
      if [ -d "$d/res" ]; then
        # aapt1 does not read some aapt2-era forms
        find "$d/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e \
          's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g; s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g' {} +
        find "$d/res" -name '*.xml' \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' \) -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
      fi
    fi
  done
done
args=()
for d in $(ls -d $T/aar/*/res 2>/dev/null | sort); do
  [ -n "$(ls "$d")" ] && args+=(-S "$d")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    -S src/main/res "${args[@]}" "${assets[@]}" --max-res-version 29 \
    --output-text-symbols $T -J $T/generated-sources/aapt -F $T/resources.apk > $T/aapt.log 2>&1; then
  cat $T/aapt.log; exit 1
fi
java build/LibraryR.java $T/R.txt $T/generated-sources/aapt $T/aar/*/
