#!/usr/bin/env bash
# Android build step (generate-sources): puts each AAR's classes where javac, kotlinc and Surefire see
# them, compiles and links library and app resources with aapt2 into target/resources.ap_, writes the
# R classes and Robolectric's test_config.properties.
set -euo pipefail
T=${1:-$PWD/target}; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/flat" "$T/generated-sources/r" "$T/fw/res/values"
flats=(); pkgs=()
for f in "$T"/aar/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n; dest=$T/classes
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  case $n in *.monitor-*|*.espresso-idling-resource-*) dest=$T/test-classes;; esac
  if [ ! -f "$d/.unpacked" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*'; done
    touch "$d/.unpacked"
  fi
  # Kotlin finds a library's top-level functions (e.g. enableEdgeToEdge) only through its .kotlin_module
  if [ ! -f "$d/.kmod" ]; then
    for j in "$d"/classes.jar; do unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$dest" 2>/dev/null || true; done
    touch "$d/.kmod"
  fi
  [ -d "$d/res" ] || continue
  if [ ! -f "$T/flat/$n.zip" ]; then
    # aapt2 2.19 predates <macro>: put each macro's value in place of @macro/name, drop the elements
    if grep -rqs '<macro ' "$d/res"; then
      grep -rhos '<macro name="[^"]*">[^<]*</macro>' "$d/res" |
        sed -E 's|<macro name="([^"]*)">([^<]*)</macro>|s#@macro/\1\\b#\2#g|' > "$T/macros.sed"
      find "$d/res" -name "*.xml" -exec sed -i -f "$T/macros.sed" -f "$T/macros.sed" -e "/<macro name=/d" {} +
    fi
    aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"
  fi
  flats+=(-R "$T/flat/$n.zip")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "$d/R.txt" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
done
# framework names newer than framework-res.apk (API 29), pinned to their SDK-35 ids
if [ ! -f "$T/fw.apk" ]; then
  echo '<manifest package="android"/>' > "$T/fw/AndroidManifest.xml"
  awk 'BEGIN { print "<resources>" } /^#/ { next }
    $1 == "attr" { printf "<attr name=\"%s\" format=\"float\"/>", $2 }
    $1 == "color" { printf "<color name=\"%s\">#ff000000</color>", $2 }
    { printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, $2, $3 }
    END { print "</resources>" }' build/framework-extra.txt > "$T/fw/res/values/public.xml"
  aapt2 compile --dir "$T/fw/res" -o "$T/fw.zip"
  aapt2 link -x -o "$T/fw.apk" --manifest "$T/fw/AndroidManifest.xml" -I "$FW" "$T/fw.zip"
fi
rm -f "$T/flat/app.zip"; aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$FW" -I "$T/fw.apk" \
  --auto-add-overlay --no-version-vectors --stable-ids src/main/stable-ids.txt "${assets[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  "${flats[@]}" -R "$T/flat/app.zip"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.welrovan.plauncher\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
