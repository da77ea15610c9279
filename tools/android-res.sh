#!/usr/bin/env bash
# Maven generate-sources step, run from the project dir by exec-maven-plugin after
# dependency:build-classpath has listed every resolved AAR (all scopes) in target/aars.txt:
#  - each AAR's classes.jar (+ libs/*.jar) is unzipped into target/classes
#  - each AAR's res/ becomes an aapt overlay (-S), its manifest package an --extra-packages entry
#  - aapt writes R.java for the app, $EXTRA and every library, and target/resources.ap_
#  - Robolectric finds the .ap_ through com/android/tools/test_config.properties on the test class path
set -euo pipefail
EXTRA=com.pririvo   # more R packages with the app's ids (colon-separated)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need Debian's aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }

T=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)   # the build folder, absolute
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=$EXTRA
IFS=: read -r -a aars < "$T/aars.txt" || true   # the list has no final newline
for aar in "${aars[@]}"; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # rewrite aapt2-era syntax that aapt v1 rejects
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id (name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
    # aapt v1 rejects @id/x used before @+id/x in the same layout
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I "$FRAMEWORK" --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
