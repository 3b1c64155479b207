#!/usr/bin/env bash
# Android resource pipeline, run by the pom at generate-sources:
# unpacks the support library's AARs (classes into target/classes or target/test-classes,
# res for aapt), runs Debian's aapt to make R for the app and every library package, writes
# the resource package and the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T"
exec 9>"$T/.resources.lock"
flock 9  # one run at a time in this tree
rm -rf "$T/aar-res" "$T/r.new"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/r.new"
packages=()
res_args=()
unpack() { # $1 aar, $2 classes dir
  local aar=$1 name
  name=$(basename "$aar" .aar)
  local dir="$T/aar-res/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x "META-INF/*" 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
for aar in "$T"/aar/main/*.aar; do [ -e "$aar" ] && unpack "$aar" "$T/classes"; done
for aar in "$T"/aar/test/*.aar; do
  [ -e "$aar" ] && [ ! -e "$T/aar/main/$(basename "$aar")" ] && unpack "$aar" "$T/test-classes"
done
app_packages="com.welravel.rangoauthentication:com.welravel.common.ui:com.welravel.uma.app:com.welravel.android.app:com.welravel.uma.gridview:com.welravel.uma.app.configuration:com.welravel.sps:com.sky.playerframework"
extra=$(IFS=:; echo "${packages[*]}"):$app_packages
mkdir -p src/main/assets
link() { # $@: extra aapt arguments
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "$@" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/r.new" -F "$T/resources.ap_" --extra-packages "$extra"
}
# The code names some resources by number (0x7f... constants): a first pass lists the resources,
# then public.xml pins each of those numbers to the resource of that name, and the second pass
# links with them.
rm -rf "$T/public-res"
link --output-text-symbols "$T"
python3 tools/public_ids.py "$T/R.txt" src/main/java "$T/public-res/values/public.xml"
link -S "$T/public-res"
mkdir -p "$T/generated-sources"
rm -rf "$T/generated-sources/r" && mv "$T/r.new" "$T/generated-sources/r"
top=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$T/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.welravel.skyq
PROPS
