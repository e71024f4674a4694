#!/usr/bin/env python3
# Developer tool: python3 build/recheck_excludes.py . ALL -- drops the '!' excludes of build/build-files.txt,
# compiles, and excludes again only the files that still fail (repeats until the build compiles).
# Tries to drop '!' excludes: removes the given exclude lines, compiles, re-excludes the files that fail, repeats.
import re, subprocess, sys, os
os.chdir(sys.argv[1])
cands = set(sys.argv[2:])  # exact exclude lines (without '!') to try dropping; 'ALL' = every plain-file exclude
bf = 'build/build-files.txt'
lines = open(bf).read().split('\n')
if 'ALL' in cands:
    cands = {l[1:] for l in lines if l.startswith('!') and '*' not in l}
keep = [l for l in lines if not (l.startswith('!') and l[1:] in cands)]
open(bf, 'w').write('\n'.join(keep))
for it in range(8):
    r = subprocess.run(['mvn', '-B', '-q', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    bad = set(re.findall(r'target/src-main/([\w/$.-]+\.(?:kt|java))', out))
    print('round', it, 'failing files:', len(bad), flush=True)
    if r.returncode == 0:
        break
    readd = sorted(b for b in bad if b in cands)
    if not readd:
        print('errors outside the candidates:'); print('\n'.join(sorted(bad)[:30])); break
    with open(bf, 'a') as f:
        f.write('\n' + '\n'.join('!' + b for b in readd))
    for b in readd: print('  re-excluded', b)
