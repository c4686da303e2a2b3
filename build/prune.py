#!/usr/bin/env python3
"""Keeps the build green: compile (mvn -o compile, or $MVN, in the project root), move the files with errors to src/pending (git mv), close over the files that
reference what moved, repeat until the build compiles. Usage: prune.py [maxrounds] [--no-closure]
(--no-closure: move only the files the compiler names; slower to converge, moves less)"""
import os, re, subprocess, sys, collections
ROOT = os.getcwd()
MAIN = 'src/main/java/'; PEND = 'src/pending/java/'
def sh(c): return subprocess.run(c, shell=True, capture_output=True, text=True)
def files(base):
    out = []
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith(('.java', '.kt')): out.append(os.path.join(d, f))
    return out
COMMENT = re.compile(r'//[^\n]*|/\*.*?\*/', re.S)
DECL_J = re.compile(r'^(?:public |abstract |final |static |sealed |non-sealed |strictfp )*(?:class|interface|enum|record|@interface)\s+(\w+)', re.M)
DECL_K = re.compile(r'^(?:@\S+\s+)*(?:(?:public|internal|private|protected|open|abstract|sealed|data|enum|annotation|inline|value|inner|const|expect|actual|fun|suspend|operator|infix|tailrec|external|lateinit|override)\s+)*(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+(?:<[^>]*>)?\.)?(`?\w+`?)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMP = re.compile(r'^\s*import\s+([\w.]+)(?:\s+as\s+\w+)?\s*;?\s*$', re.M)
def info(path):
    try: src = open(path, encoding='utf-8', errors='replace').read()
    except OSError: return None
    m = PKG.search(src); pkg = m.group(1) if m else ''
    decl = set(x.strip('`') for x in (DECL_J if path.endswith('.java') else DECL_K).findall(src))
    if path.endswith('.java'): decl.add(os.path.basename(path)[:-5].split('.')[0])
    body = COMMENT.sub(' ', src)
    return pkg, decl, IMP.findall(src), set(re.findall(r'\b[A-Za-z_]\w{3,}\b', body))
def move(paths):
    for p in paths:
        rel = p[len(MAIN):] if p.startswith(MAIN) else None
        if not rel: continue
        dst = PEND + rel
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        subprocess.run(['git', 'mv', '-k', p, dst], capture_output=True)
        if not os.path.exists(dst): os.rename(p, dst)
def closure():
    cur = {p: info(p) for p in files(MAIN)}
    pend = {p: info(p) for p in files(PEND)}
    moved = set()
    while True:
        have = collections.defaultdict(set); gone = collections.defaultdict(set)
        for p, i in cur.items():
            for n in i[1]: have[i[0]].add(n)
        for p, i in pend.items():
            for n in i[1]:
                if n not in have[i[0]]: gone[i[0]].add(n)
        bad = []
        for p, (pkg, decl, imps, toks) in cur.items():
            hit = False
            for imp in imps:
                parts = imp.split('.')
                for k in range(len(parts) - 1, 0, -1):
                    pk, n = '.'.join(parts[:k]), parts[k]
                    if n in have[pk]: break
                    if n in gone[pk]: hit = True; break
                if hit: break
            if not hit and gone[pkg] and (gone[pkg] & toks) - decl: hit = True
            if hit: bad.append(p)
        if not bad: return moved
        for p in bad:
            pend[p] = cur.pop(p); moved.add(p)
ERR_K = re.compile(r'(?:\[ERROR\]|e:) file://(\S+?\.(?:kt|java)):\d+:\d+')
ERR_J = re.compile(r'\[ERROR\] (\S+?\.java):\[\d+,\d+\]')
def compile_once(n):
    log = f'/tmp/prune-{os.path.basename(ROOT)}-{n}.log'
    r = sh(f'{os.environ.get("MVN", "mvn")} -o -q -B compile > {log} 2>&1')
    txt = open(log).read()
    errs = set()
    for m in ERR_K.finditer(txt): errs.add(m.group(1))
    for m in ERR_J.finditer(txt): errs.add(m.group(1))
    errs = set(os.path.relpath(e, ROOT) for e in errs)
    return r.returncode, errs, txt
if __name__ == '__main__':
    args = [a for a in sys.argv[1:] if not a.startswith('--')]
    noclosure = '--no-closure' in sys.argv
    rounds = int(args[0]) if args else 30
    for n in range(rounds):
        rc, errs, txt = compile_once(n)
        main = [e for e in errs if e.startswith(MAIN)]
        other = [e for e in errs if not e.startswith(MAIN)]
        print(f'round {n}: rc={rc} error files={len(main)} other={other[:5]}', flush=True)
        if rc == 0: print('GREEN'); break
        if not main:
            print('errors outside src/main/java; see', f'/tmp/prune-{os.path.basename(ROOT)}-{n}.log'); break
        move(main)
        c = set() if noclosure else closure(); move(sorted(c))
        print(f'  moved {len(main)} + closure {len(c)}; left {len(files(MAIN))}', flush=True)
