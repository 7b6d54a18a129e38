#!/usr/bin/env bash
# Unpacks the AARs Maven copied into target/, puts their classes on the class path, and runs Debian's aapt
# over the app's resources and theirs: R classes go to target/generated-sources/r, the resource APK to
# target/resources.ap_, where Robolectric finds it through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/test-aar-classes $T/generated-sources/r $T/aar-unpacked
res_args=()
packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt v1 cannot read <id name="x"/> in values files
    [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g; s#</id>##g' {} +
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/test-aar/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$T/aar/$(basename "$aar")" ] && continue
  tmp=$(mktemp -d)
  unzip -qo "$aar" classes.jar -d "$tmp" 2>/dev/null && unzip -qo "$tmp/classes.jar" -d $T/test-aar-classes -x 'META-INF/*'
  rm -rf "$tmp"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lordedor.interfree.teldetia
PROPS

# Stand-in servers: one self-signed certificate for every host name they answer, and a trust store for the JVM.
if [ ! -f $T/stubs-trust.p12 ]; then
  hosts=$(awk '!/^#/ && NF > 1 && $2 != "localhost" {printf "%sdns:%s", sep, $2; sep=","}' stubs/hosts)
  keytool -genkeypair -keystore $T/stubs.p12 -storetype PKCS12 -storepass changeit -alias stub -keyalg RSA \
    -keysize 2048 -dname CN=stubs -ext "SAN=$hosts" -validity 3650 >/dev/null
  keytool -exportcert -keystore $T/stubs.p12 -storepass changeit -alias stub -file $T/stubs.cer >/dev/null
  keytool -importcert -noprompt -keystore $T/stubs-trust.p12 -storetype PKCS12 -storepass changeit -alias stub \
    -file $T/stubs.cer >/dev/null
fi

# Native stand-ins: each stubs/native/<name>.c becomes target/native/lib<name>.so.
mkdir -p $T/native
for c in stubs/native/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o $T/native/lib$(basename "$c" .c).so "$c" -lm
done
