#!/usr/bin/env bash
# Links the app's and the AARs' resources with aapt2 and writes the R classes.
# tools/aapt-link.sh AARS_TXT APP_MAIN_DIR PACKAGE PLATFORM_JAR OUT_DIR R_JAVA_DIR TEST_CLASSES_DIR
#   AARS_TXT       unpacked AAR folders in resolution order (tools/UnpackAars.java)
#   APP_MAIN_DIR   src/main: AndroidManifest.xml, res/, assets/
#   PLATFORM_JAR   android-all 14: aapt2 reads its resources.arsc as the platform (-I)
# Writes OUT_DIR/resources.ap_, OUT_DIR/AndroidManifest.xml (package put in), OUT_DIR/R.txt,
# R_JAVA_DIR/<package>/R.java for the app and for every library package, and the
# Robolectric test_config.properties under TEST_CLASSES_DIR.
set -euo pipefail
aars_txt=$1 main=$2 pkg=$3 platform=$4 out=$5 rjava=$6 testclasses=$7
flat=$out/flat
mkdir -p "$flat" "$rjava"

# 1. manifest with its package (AGP 8 manifests have none), plus the Firebase component registrars
#    the libraries declare (what manifest merging would add to ComponentDiscoveryService)
registrars=$(while IFS= read -r dir; do [ -f "$dir/AndroidManifest.xml" ] && tr '\n' ' ' < "$dir/AndroidManifest.xml" \
  | grep -o '<meta-data[^>]*com.google.firebase.components:[^>]*>' || true; done < "$aars_txt" | sort -u)
sed "0,/<manifest /s//<manifest package=\"$pkg\" /" "$main/AndroidManifest.xml" > "$out/AndroidManifest.xml"
if [ -n "$registrars" ]; then
  metas=$(echo "$registrars" | tr '\n' ' ')
  if grep -q 'ComponentDiscoveryService"' "$out/AndroidManifest.xml"; then
    awk -v m="$metas" '{ print } /ComponentDiscoveryService"/ && !done { print "            " m; done = 1 }' "$out/AndroidManifest.xml" > "$out/AndroidManifest.tmp"
  else
    service="<service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">$metas</service>"
    awk -v s="$service" '/<\/application>/ && !done { print "        " s; done = 1 } { print }' "$out/AndroidManifest.xml" > "$out/AndroidManifest.tmp"
  fi
  mv "$out/AndroidManifest.tmp" "$out/AndroidManifest.xml"
fi

# 2. compile each AAR's res once (cached); aapt2 10 predates <macro>: expand them first
overlays=()
assets=()
n=0
while IFS= read -r dir; do
  [ -n "$dir" ] || continue
  n=$((n + 1))
  name=$(basename "$dir")
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  zip=$flat/$name.zip
  if [ ! -f "$zip" ]; then
    res=$dir/res
    if grep -rqs '<macro ' "$res"; then
      tmp=$out/macro-res/$name
      rm -rf "$tmp"; mkdir -p "$tmp"; cp -r "$res/." "$tmp/"
      script=$out/macro-res/$name.sed
      grep -rhs '<macro ' "$res" | while IFS= read -r line; do
        if ! [[ $line =~ \<macro\ name=\"([^\"]+)\"\>([^\<]+)\</macro\> ]]; then
          echo "aapt-link: macro not of the one-line form: $line" >&2; exit 1
        fi
        printf 's|@macro/%s\\b|%s|g\n' "${BASH_REMATCH[1]}" "${BASH_REMATCH[2]}"
      done > "$script"
      echo '/<macro /d' >> "$script"
      find "$tmp" -name '*.xml' -exec sed -i -f "$script" {} +
      res=$tmp
    fi
    # aapt2 10 crashes linking a style item that names a platform drawable (core-splashscreen's
    # Theme.SplashScreen): such items get a transparent colour instead
    if grep -rqs '>@android:drawable/' "$res"; then
      tmp=$out/macro-res/$name
      [ "$res" = "$tmp" ] || { rm -rf "$tmp"; mkdir -p "$tmp"; cp -r "$res/." "$tmp/"; }
      find "$tmp" -name '*.xml' -exec sed -i 's|>@android:drawable/[A-Za-z0-9_]*<|>@android:color/transparent<|g' {} +
      res=$tmp
    fi
    aapt2 compile --no-crunch --dir "$res" -o "$zip"
  fi
  overlays=(-R "$zip" "${overlays[@]}")   # an earlier AAR wins: it goes later
done < "$aars_txt"

# 3. the app's own resources go last, so they win
if [ -d "$main/res" ] && [ -n "$(ls -A "$main/res")" ]; then
  rm -f "$flat/app.zip"
  aapt2 compile --dir "$main/res" -o "$flat/app.zip"
  overlays+=(-R "$flat/app.zip")
fi
[ -d "$main/assets" ] && assets=(-A "$main/assets" "${assets[@]}")

# numeric ids that the code holds as numbers keep their values
stable=()
ids=$(dirname "$0")/../app/stable-ids.txt
[ -f "$ids" ] && stable=(--stable-ids "$ids")

rm -rf "$rjava" "$out/resources.ap_"; mkdir -p "$rjava"
aapt2 link -o "$out/resources.ap_" -I "$platform" --manifest "$out/AndroidManifest.xml" \
  "${overlays[@]}" --auto-add-overlay "${assets[@]}" "${stable[@]}" \
  --min-sdk-version 24 --target-sdk-version 34 --no-version-vectors \
  --java "$rjava" --output-text-symbols "$out/R.txt" 2>&1 | grep -v "Unknown chunk type '200'" >&2 || true
[ -f "$out/resources.ap_" ] || { echo "aapt-link: link failed" >&2; exit 1; }

# 4. one R class per library package, with only its own symbols, valued from the final table
declare -A libs=()
while IFS= read -r dir; do
  [ -f "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ] || continue
  lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$lp" ] && [ "$lp" != "$pkg" ] || continue
  libs[$lp]="${libs[$lp]:-} $dir/R.txt"
done < "$aars_txt"
missing=0
for lp in "${!libs[@]}"; do
  d=$rjava/${lp//.//}
  mkdir -p "$d"
  # shellcheck disable=SC2086
  sort -u ${libs[$lp]} | awk -v pkg="$lp" -v final="$out/R.txt" '
    BEGIN {
      while ((getline l < final) > 0) { split(l, f, " "); v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[f[2] " " f[3]] = v; kind[f[2] " " f[3]] = f[1] }
    }
    { k = $2 " " $3; if (!(k in val)) { miss++; next } types[$2] = 1; body[$2] = body[$2] "    public static " (kind[k] == "int[]" ? "int[] " : "int ") $3 " = " val[k] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in types) print "  public static final class " t " {\n" body[t] "  }"
      print "}"
      if (miss) print miss > "/dev/stderr"
    }' > "$d/R.java" 2> "$out/missing-$lp.txt"
  m=$(cat "$out/missing-$lp.txt"); missing=$((missing + ${m:-0}))
done
echo "aapt-link: ${#libs[@]} library R classes; $missing stale library symbols left out"

# 5. Robolectric reads the linked manifest and apk through this file
mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
EOT
